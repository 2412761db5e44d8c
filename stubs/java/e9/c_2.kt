// Stand-in for fotoapparat 2.x's LensPosition (minified name as used by the passport scan screen).
package e9

enum class c_2 { BACK, FRONT, EXTERNAL }
