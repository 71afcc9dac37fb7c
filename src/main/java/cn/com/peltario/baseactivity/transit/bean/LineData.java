/*
 * Declares an empty data class that has no fields or methods.
 */
package cn.com.peltario.baseactivity.transit.bean;

public class LineData {

}
