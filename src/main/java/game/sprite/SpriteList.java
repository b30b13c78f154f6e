package game.sprite;

import game2.GameConfig;
import app.render.MapView;
import com.sylavex.defendhome.enemy.Enemy;

/**
 * Roles are chained from head through prevRole, and previousRole is the back link. count is kept
 * by add, remove and clear.
 */
public class SpriteList {
	private MapView mv;
	public Role head;
	public int count;

	public SpriteList(Role head) {
		this.head = head;
		count++;
	}

	public SpriteList(MapView mainView) {
		this.mv = mainView;
	}

	/**
	 * Needs a non-null head. It walks the whole chain, so each append costs time in proportion to
	 * the list length.
	 */
	private Role findTail() {
		Role last = head;
		if (last.prevRole != null) {
			for (; last.prevRole != null; last = last.prevRole) {

			}
		}
		return (last);
	}

	/**
	 * Returns the Enemy nearest the head, or null if there is none.
	 */
	public Role findFirstOfType() {
		for (Role curr = head; curr != null; curr = curr.prevRole) {
			if (curr instanceof Enemy) {
				return (curr);
			}
		}
		return (null);
	}

	public Role getById(int id) {
		Role role = head;
		for (; role != null; role = role.prevRole) {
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
			for (Role curr = head; curr.prevRole != null;) {
				Role next = curr;
				for (Role loop = next; loop.prevRole != null; loop = loop.prevRole) {
					if (next.getBottom() > loop.prevRole.getBottom()) {
						next = loop.prevRole;
						parent = loop;
					}
				}
				if (curr != next) {
					if (curr == head) {
						head = next;
						next.previousRole = null;
					} else {
						previous.prevRole = next;
					}
					Role orgNextNext = next.prevRole;
					if (curr.prevRole == next) {
						next.prevRole = curr;
						curr.prevRole = orgNextNext;
					} else {
						next.prevRole = curr.prevRole;
						parent.prevRole = curr;
						curr.prevRole = orgNextNext;
					}
				}
				previous = next;
				curr = previous.prevRole;
			}
			// The swaps above only rewrite prevRole, so every previousRole is set again from the
			// new order.
			Role r = head;
			while (r != null && r.prevRole != null) {
				r.prevRole.previousRole = r;
				r = r.prevRole;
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
			lastRole.prevRole = rl;
			rl.previousRole = lastRole;
		}
		count++;
		// Only a list built with the MapView constructor has mv to ask for a repaint.
		if (mv != null) {
			mv.requestRepaint();
		}
	}

	/**
	 * Expects r2 to follow r1 directly. Both links change, and r2 becomes head when r1 was.
	 */
	public void swapWith(Role r1, Role r2) {
		Role previous = r1.previousRole;
		r1.prevRole = r2.prevRole;
		r2.prevRole = r1;
		if (previous != null) {
			previous.prevRole = r2;
		} else {
			head = r2;
		}
		if (r1.prevRole != null) {
			r1.prevRole.previousRole = r1;
		}
		r1.previousRole = r2;
		r2.previousRole = previous;
	}

	/**
	 * Moves r one place to keep bottom order after it has moved: backward toward the tail,
	 * otherwise toward the head.
	 */
	public void adjust(Role r, boolean backward) {
		if (backward) {
			if (r.prevRole != null && r.getBottom() > r.prevRole.getBottom()) {
				swapWith(r, r.prevRole);
			}
		} else if (r.previousRole != null
				&& r.getBottom() < r.previousRole.getBottom()) {
			swapWith(r.previousRole, r);
		}
	}

	/**
	 * Unlinks every node so that roles dropped from the list keep no references to each other.
	 */
	public void clear() {
		if (count != 0 && head != null) {
			Role rl;
			for (Role r1 = head; r1 != null; r1 = rl) {
				rl = r1.prevRole;
				r1.previousRole = null;
				r1.prevRole = null;
			}
			head.previousRole = null;
			head.prevRole = null;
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
			this.head = head.prevRole;
			if (this.head != null) {
				this.head.previousRole = null;
			}
			count--;
		} else {
			boolean bool = true;
			if (role.previousRole != null) {
				role.previousRole.prevRole = role.prevRole;
				bool = false;
			}
			if (role.prevRole != null) {
				role.prevRole.previousRole = role.previousRole;
				bool = false;
			}
			// count drops only if the role had a neighbour. A lone role that is not the head
			// leaves count unchanged.
			if (!bool) {
				count--;
			}
		}
		if (mv != null) {
			mv.requestRepaint();
		}
	}
}
