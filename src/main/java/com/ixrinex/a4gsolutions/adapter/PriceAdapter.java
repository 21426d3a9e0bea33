/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixrinex.a4gsolutions.adapter;

class PriceAdapter {
}
