/*
 * Wraps a list of ResponseList entries; the constructor stores it and the getter returns that same
 * reference.
 */
package calnetro.topmind.model;

import java.util.ArrayList;

public class TopMindResponse {

    public ArrayList<ResponseList> list;

    public TopMindResponse(ArrayList<ResponseList> list) {
        this.list = list;
    }

    public ArrayList<ResponseList> getList() {
        return list;
    }
}
