/*
 * Declares a class with no properties or methods.
 */
package com.jalvimex.login

class ParamsBean
