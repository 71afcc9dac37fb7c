/*
 * Plain mutable holder of one bubble's x and y position, radius and speed along each axis; the
 * accessors neither check nor clamp, so any float, negative ones included, is stored as given.
 */
package cn.com.peltario.custom.lt.custom;

/** One rising bubble of the charging animation: position, radius and speed. */
public class Bubble {
    private float radius;
    private float speedX;
    private float speedY;
    private float x;
    private float y;

    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getSpeedX() { return speedX; }
    public void setSpeedX(float speedX) { this.speedX = speedX; }
    public float getSpeedY() { return speedY; }
    public void setSpeedY(float speedY) { this.speedY = speedY; }
    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
}
