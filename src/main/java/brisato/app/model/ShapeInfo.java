/*
 * Holds one shape to draw: a Path and a Region, a width, a label and a colour, set and read
 * through plain getters and setters with no checks. Region and path are set separately, so nothing
 * keeps the region matching the path. Colour starts as black, width as 0 and the other fields as
 * null.
 */
package brisato.app.model;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;

public class ShapeInfo 
{ 
    private Region region; 
    private Path path; 
    private int color=Color.BLACK; 
    private float width; 
    private String label; 

    public String getLabel() { 
        return label; 
    } 

    public void setLabel(String label) { 
        this.label = label; 
    } 

    public int getColor() { 
        return color; 
    } 

    public void setColor(int color) { 
        this.color = color; 
    } 

    public float getWidth() { 
        return width; 
    } 

    public void setWidth(float width) { 
        this.width = width; 
    } 
    public Path getPath() { 
        return path; 
    } 

    public void setPath(Path path) { 
        this.path = path; 
    } 
    public Region getRegion() { 
        return region; 
    } 

    public void setRegion(Region region) { 
        this.region = region; 
    } 
}
