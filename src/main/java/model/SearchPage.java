package model;

import java.util.ArrayList;
import java.util.List;

/** The photos of one search loaded so far, the address of the next page, and whether it was the last. */
public final class SearchPage {
    public List items = new ArrayList();
    public String nextUrl;
    /**
     * True once the last page has been loaded.
     */
    public boolean complete;
}
