// Stand-in for fotoapparat 2.x's CameraConfiguration (minified name as used by the passport scan
// screen): the flash and focus selectors the camera is opened with.
package f9

class a_2(val flashMode: Iterable<Any>.() -> Any?, val focusMode: Iterable<Any>.() -> Any?)
