/*
 * Declares an empty interface, MapMarker, that requires no members from implementers.
 */
package com.elnolio.yjy.map

interface MapMarker
