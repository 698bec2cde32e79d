/*
 * Declares an empty class with no state or behaviour.
 */
package com.elnolio.yjy.home

class HomeViewModel {

}
