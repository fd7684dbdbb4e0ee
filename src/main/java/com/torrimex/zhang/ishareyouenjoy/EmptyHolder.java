/*
 * Package-private class with no fields or methods.
 */
package com.torrimex.zhang.ishareyouenjoy;

class EmptyHolder {
}
