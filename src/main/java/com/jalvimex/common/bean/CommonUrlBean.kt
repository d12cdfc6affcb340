/*
 * Declares a class with no properties or methods.
 */
package com.jalvimex.common.bean

class CommonUrlBean
