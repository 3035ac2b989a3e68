/*
 * Mutable holder for one chart point: x and y offsets, a Path and Region kept by reference, a
 * name, and an integer order. The accessors read and write the fields directly with no checks.
 */
package brisato.app.charts;

import android.graphics.Path;
import android.graphics.Region;

public class ChartPoint {
    private float offsetX = 0;
    private float offsetY = 0;
    private Region region;
    private Path path;
    /**
     * Order starts at -20 until setOrder is called, offsets start at 0, and name, region and path
     * start null.
     */
    private int order = -20;
    private String name;
    
    public float getOffsetX() {
        return offsetX;
    }
    
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }
    
    public float getOffsetY() {
        return offsetY;
    }
    
    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
    
    public Region getRegion() {
        return region;
    }
    
    public void setRegion(Region region) {
        this.region = region;
    }
    
    public Path getPath() {
        return path;
    }
    
    public void setPath(Path path) {
        this.path = path;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }
    
    public int getOrder(){
    	return order;
    }

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
    
}
