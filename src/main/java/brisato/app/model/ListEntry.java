/*
 * Pairs a StringListener with a string key in two public, mutable fields that the constructor sets
 * as given.
 */
package brisato.app.model;

import brisato.app.callback.StringListener;

public class ListEntry
{
    public ListEntry(StringListener stringListener, String key)
    {
        super();
        payload = stringListener;
        this.key = key;
    }

    public StringListener payload;

    public String key;

}
