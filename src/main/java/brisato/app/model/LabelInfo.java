package brisato.app.model;

/**
 * Title, subtitle and count shown together. Subtitle has no setter, so it is fixed once
 * constructed.
 */
public class LabelInfo {
    private String title;
    private String subtitle;
    private int count;

    public LabelInfo(String title,String subtitle,int count)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {return count;}
}
