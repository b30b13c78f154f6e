/*
 * Checks that RoleList and SpriteList, each started from a single role, keep their roles doubly
 * linked. It compares the ids along nextInList after sorting, re-placing the head and removing it,
 * and checks that every prevInList points at the role before.
 */
package game.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RoleListTest {
    /**
     * Role is subclassed with an empty updateFrame so that a bare role holding only an id and a y
     * can be made.
     */
    static Role role(int id, float y) {
        Role r = new Role() {
            @Override public void updateFrame() { }
        };
        r.id = id;
        r.y = y;
        return r;
    }

    /** The ids from head along nextInList; each role's back link must be the one before it. */
    static String chain(Role head) {
        String ids = "";
        Role back = null;
        // back advances before r, so each role is checked against the one before it, and the
        // head's back link must be null.
        for (Role r = head; r != null; back = r, r = r.nextInList) {
            assertSame(back, r.prevInList);
            ids += r.id;
        }
        return ids;
    }

    @Test
    public void aListFromARoleSortsAndReordersPastItsHeadAndKeepsTheBackLinks() {
        RoleList list = new RoleList(role(1, 30));
        list.add(role(2, 10));
        list.sortByY();
        list.reorder(list.head, false); // the new head is already first
        assertEquals("21", chain(list.head));

        list.add(role(3, 20));
        list.head.y = 40; // the head now lies lowest of the first two
        list.reorder(list.head, true);
        assertEquals("123", chain(list.head));
        // Removing the head must pass the head to the next role and clear that role's back link;
        // otherwise chain fails on its first step.
        list.remove(list.head);
        assertEquals("23", chain(list.head));
    }

    @Test
    public void aSpriteListFromARoleSortsAndAdjustsPastItsHeadAndKeepsTheBackLinks() {
        // Repeats the steps above through SpriteList's sort and adjust, which must give the same
        // chains.
        SpriteList list = new SpriteList(role(1, 30));
        list.add(role(2, 10));
        list.sort();
        list.adjust(list.head, false);
        assertEquals("21", chain(list.head));

        list.add(role(3, 20));
        list.head.y = 40;
        list.adjust(list.head, true);
        assertEquals("123", chain(list.head));
        list.remove(list.head);
        assertEquals("23", chain(list.head));
    }
}
