/*
 * Tree node with a code, a name and child Addr entries; toString recurses through childCitys and
 * prints the whole subtree.
 */
package brisato.app.pojo;

import java.util.List;

public class Addr {
    public String code;
    public String name;
    public List<Addr> childCitys;

    @Override
    public String toString() {
        return "Addr{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", childCitys=" + childCitys +
                '}';
    }
}
