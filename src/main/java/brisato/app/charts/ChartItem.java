/*
 * Plain mutable holder for one chart entry: an integer code, a label, a float value, and a Path
 * and Region. Each accessor reads or writes its field directly, so the Path and Region are shared
 * by reference with whoever set them.
 */
package brisato.app.charts;

import android.graphics.Path;
import android.graphics.Region;

public class ChartItem {
    private int code;
    private String label;
    private float value;
    private Path path;
    private Region region;
    
    public int getCode() {
        return code;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public float getValue() {
        return value;
    }
    
    public void setValue(float value) {
        this.value = value;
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
