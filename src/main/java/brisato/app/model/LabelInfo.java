package brisato.app.model;

/**
 * A column of a product list: its title and the JSON key of its value, with a count. The key has
 * no setter, so it is fixed once constructed.
 */
public class LabelInfo {
    private String title;
    private String key;
    private int count;

    public LabelInfo(String title,String key,int count)
    {
        this.title = title;
        this.key = key;
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {return count;}
}
