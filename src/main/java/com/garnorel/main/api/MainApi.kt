/*
 * Empty interface with no members, so implementing it requires nothing.
 */
package com.garnorel.main.api

interface MainApi {}
