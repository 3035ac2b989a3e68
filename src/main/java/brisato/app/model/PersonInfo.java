/*
 * Keeps a uid as an int and a status string; both have setters only.
 */
package brisato.app.model;

/**
 * A user entry of the user list: uid and the list's status.
 */
public class PersonInfo {
    private int uid;
    private String status;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
