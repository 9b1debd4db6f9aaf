// Stand-in for the scanning SDK's geometry value types (anchors, units, points, quadrilaterals).
package com.belritra.datacapture.core.common.geometry

enum class Anchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER }

enum class MeasureUnit { PIXEL, DIP, FRACTION }

data class FloatWithUnit(val value: Float, val unit: MeasureUnit)

data class Point(val x: Float, val y: Float)

data class PointWithUnit(val x: Float, val y: Float, val unit: MeasureUnit)

data class Quadrilateral(val topLeft: Point, val topRight: Point, val bottomRight: Point, val bottomLeft: Point)
