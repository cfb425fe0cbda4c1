/*
 * Plain fields: two Portfolio references, an items list and ids, with no logic.
 */
package finance;

import java.util.List;

public final class Section {

    public int id;

    public Portfolio portfolio;
    public List items;
    public Portfolio group;
    public int groupId;

}
