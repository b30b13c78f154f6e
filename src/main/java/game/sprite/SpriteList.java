package game.sprite;

import game2.GameConfig;
import app.render.MapView;
import com.sylavex.defendhome.enemy.Enemy;

/**
 * Roles are chained from head through nextInList, and prevInList is the back link. count is kept
 * by add, remove and clear.
 */
public class SpriteList {
	private MapView view;
	public Role head;
	public int count;

	public SpriteList(Role head) {
		this.head = head;
		count++;
	}

	public SpriteList(MapView mainView) {
		this.view = mainView;
	}

	/**
	 * Needs a non-null head. It walks the whole chain, so each append costs time in proportion to
	 * the list length.
	 */
	private Role findTail() {
		Role last = head;
		if (last.nextInList != null) {
			for (; last.nextInList != null; last = last.nextInList) {

			}
		}
		return (last);
	}

	/**
	 * Returns the Enemy nearest the head, or null if there is none.
	 */
	public Role findFirstEnemy() {
		for (Role curr = head; curr != null; curr = curr.nextInList) {
			if (curr instanceof Enemy) {
				return (curr);
			}
		}
		return (null);
	}

	public Role getById(int id) {
		Role role = head;
		for (; role != null; role = role.nextInList) {
			if (role.id == id) {
				return (role);
			}
		}
		if (GameConfig.showFps) {
			System.out.println("Sprite get null of id " + id);
		}
		return (null);
	}

	// Selection sort of the chain by bottom edge, then the back links are rebuilt.
	public void sort() {
		if (head != null) {
			Role previous = null;
			Role parent = null;
			for (Role curr = head; curr.nextInList != null;) {
				Role next = curr;
				for (Role loop = next; loop.nextInList != null; loop = loop.nextInList) {
					if (next.getBottom() > loop.nextInList.getBottom()) {
						next = loop.nextInList;
						parent = loop;
					}
				}
				if (curr != next) {
					if (curr == head) {
						head = next;
						next.prevInList = null;
					} else {
						previous.nextInList = next;
					}
					Role orgNextNext = next.nextInList;
					if (curr.nextInList == next) {
						next.nextInList = curr;
						curr.nextInList = orgNextNext;
					} else {
						next.nextInList = curr.nextInList;
						parent.nextInList = curr;
						curr.nextInList = orgNextNext;
					}
				}
				previous = next;
				curr = previous.nextInList;
			}
			// The swaps above only rewrite nextInList, so every prevInList is set again from the
			// new order.
			Role r = head;
			while (r != null && r.nextInList != null) {
				r.nextInList.prevInList = r;
				r = r.nextInList;
			}
		}
	}

	public void add(Role rl) {
		if (this.head == null) {
			this.head = rl;
			if (GameConfig.showFps) {
				System.out.println("add new role");
			}
		} else {
			// A negative id skips the duplicate check, so such roles can be added many times. A
			// repeated id of 0 or more is ignored, leaving count unchanged and requesting no
			// repaint.
			if (rl.id >= 0 && this.getById(rl.id) != null) {
				if (GameConfig.showFps) {
					System.out.println(" already contain ");
				}
				return;
			} else {
				if (GameConfig.showFps) {
					System.out.println(" not contain " + rl.id);
				}
			}
			Role lastRole = findTail();
			lastRole.nextInList = rl;
			rl.prevInList = lastRole;
		}
		count++;
		// Only a list built with the MapView constructor has view to ask for a repaint.
		if (view != null) {
			view.requestRepaint();
		}
	}

	/**
	 * Expects r2 to follow r1 directly. Both links change, and r2 becomes head when r1 was.
	 */
	public void swapWith(Role r1, Role r2) {
		Role previous = r1.prevInList;
		r1.nextInList = r2.nextInList;
		r2.nextInList = r1;
		if (previous != null) {
			previous.nextInList = r2;
		} else {
			head = r2;
		}
		if (r1.nextInList != null) {
			r1.nextInList.prevInList = r1;
		}
		r1.prevInList = r2;
		r2.prevInList = previous;
	}

	/**
	 * Moves r one place to keep bottom order after it has moved: backward toward the tail,
	 * otherwise toward the head.
	 */
	public void adjust(Role r, boolean backward) {
		if (backward) {
			if (r.nextInList != null && r.getBottom() > r.nextInList.getBottom()) {
				swapWith(r, r.nextInList);
			}
		} else if (r.prevInList != null
				&& r.getBottom() < r.prevInList.getBottom()) {
			swapWith(r.prevInList, r);
		}
	}

	/**
	 * Unlinks every node so that roles dropped from the list keep no references to each other.
	 */
	public void clear() {
		if (count != 0 && head != null) {
			Role rl;
			for (Role r1 = head; r1 != null; r1 = rl) {
				rl = r1.nextInList;
				r1.prevInList = null;
				r1.nextInList = null;
			}
			head.prevInList = null;
			head.nextInList = null;
			head = null;
			count = 0;
		}
	}

	public void remove(Role role) {
		if (role == null)
			return;
		// Released even when the role is not in this list.
		role.release();
		if (head == null)
			return;
		if (head.equals(role)) {
			this.head = head.nextInList;
			if (this.head != null) {
				this.head.prevInList = null;
			}
			count--;
		} else {
			boolean bool = true;
			if (role.prevInList != null) {
				role.prevInList.nextInList = role.nextInList;
				bool = false;
			}
			if (role.nextInList != null) {
				role.nextInList.prevInList = role.prevInList;
				bool = false;
			}
			// count drops only if the role had a neighbour. A lone role that is not the head
			// leaves count unchanged.
			if (!bool) {
				count--;
			}
		}
		if (view != null) {
			view.requestRepaint();
		}
	}
}
