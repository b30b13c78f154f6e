package game.sprite;

import game2.GameConfig;
import app.render.MapView;
import com.sylavex.defendhome.enemy.Enemy;

/**
 * Linked both ways: nextInList points toward the tail and prevInList back toward the head.
 */
public class RoleList {
	public Role head;
	public int size;
	private MapView view;

	public RoleList(Role startSprite) {
		// size counts the start role.
		head = startSprite;
		size++;
	}

	public RoleList(MapView view) {
		this.view = view;
	}

	private Role getTail() {
		// head must not be null.
		Role s = head;
		if (s.nextInList != null) {
			while (s.nextInList != null) {
				s = s.nextInList;
			}
			return s;
		}
		return s;
	}

	// 返回链表中的第一个敌人
	public Role findFirstEnemy() {
		Role role = head;
		while (role != null) {
			if (role instanceof Enemy) {
				return role;
			}
			role = role.nextInList;
		}
		return null;
	}

	public Role findById(int enemyId) {
		Role s = head;
		while(s != null) {
			if(s.id == enemyId) {
				return s;
			}
			s = s.nextInList;
		}
		if (GameConfig.showFps) {
			System.out.println("Sprite get null of id " + enemyId);
		}
		return null;
	}

	// 按底边纵坐标做选择排序，之后重建反向链接
	public void sortByY() {
		// Ascending getBottom, so roles lower down come later. Inside the loop only forward links
		// move, apart from clearing a new head's back link.
		Role currentNode = head;
		Role prevNode = null;
		Role minNode;
		Role minPrev = null;
		while (currentNode != null && currentNode.nextInList != null) {
			minNode = currentNode;
			Role scan = currentNode;
			while (scan.nextInList != null) {
				if (minNode.getBottom() > scan.nextInList.getBottom()) {
					minNode = scan.nextInList;
					minPrev = scan;
				}
				scan = scan.nextInList;
			}
			if (currentNode != minNode) {
				if (currentNode == head) {
					head = minNode;
					minNode.prevInList = null;
				} else {
					prevNode.nextInList = minNode;
				}
				Role nextNode = minNode.nextInList;
				// Adjacent nodes need their own swap, because the general case would point minNode
				// at itself.
				if (currentNode.nextInList == minNode) {
					minNode.nextInList = currentNode;
					currentNode.nextInList = nextNode;
				} else {
					minNode.nextInList = currentNode.nextInList;
					minPrev.nextInList = currentNode;
					currentNode.nextInList = nextNode;
				}
			}
			currentNode = minNode.nextInList;
			prevNode = minNode;
		}
		// Back links are rebuilt from the forward chain; a new head's was cleared when it moved up.
		Role current = head;
		while (current != null) {
			if (current.nextInList != null) {
				current.nextInList.prevInList = current;
			} else {
				break;
			}
			current = current.nextInList;
		}
	}

	public void add(Role s) {
		// s.nextInList is never cleared here, so s must come with no stale forward link.
		if (head == null) {
			head = s;
			if (GameConfig.showFps) {
				System.out.println("add new role");
			}
		} else {
			// Roles with id 0 or more are added once per id; negative ids are always appended.
			// Both the check and the tail walk are linear.
			if(s.id>=0&&findById(s.id)!=null) {
				if (GameConfig.showFps) {
					System.out.println(" already contain ");
				}
				return;
			}
			if (GameConfig.showFps) {
				System.out.println(" not contain "+s.id);
			}
			Role tail = getTail();
			tail.nextInList = s;
			s.prevInList=tail;
		}
		size++;
		if (view != null) {
			view.requestRepaint();
		}
	}

	/**
	 * t must directly follow s. Both links of s, t and their neighbours change, and t becomes head
	 * when s was.
	 */
	public void swap(Role s, Role t) {
		Role prev = s.prevInList;
		s.nextInList = t.nextInList;
		t.nextInList = s;
		if (prev != null) {
			prev.nextInList = t;
		} else {
			head = t;
		}
		if (s.nextInList != null) {
			s.nextInList.prevInList = s;
		}
		s.prevInList = t;
		t.prevInList = prev;
	}

	/**
	 * One bubble step: up moves s past its next role when s is lower, and down moves it before its
	 * previous role when s is higher.
	 */
	public void reorder(Role s, boolean up) {
		if (up) {
			if (s.nextInList != null) {
				if (s.getBottom() > s.nextInList.getBottom()) {
					this.swap(s, s.nextInList);
				}
			}
		} else {
			if (s.prevInList != null) {
				if (s.getBottom() < s.prevInList.getBottom()) {
					this.swap(s.prevInList, s);
				}
			}
		}
	}

	public void clear() {
		if (size == 0 || head == null) {
			return;
		}
		Role role = head;
		while (role != null) {
			Role pruned = role;
			role = role.nextInList;
			pruned.prevInList = null;
			pruned.nextInList = null;
		}
		head.prevInList = null;
		head.nextInList = null;
		head = null;
		size = 0;
	}

	public void remove(Role target) {
		if (target == null) {
			return;
		}
		// The animation is released even when target is not in the list.
		target.release();
		boolean first;
		if (head != null) {
			if (head.equals(target)) {
				head = head.nextInList;
				if (head != null) {
					head.prevInList = null;
				}
				size--;
			} else {
				// A non-head role with neither link is taken as unlisted, and size is left alone.
				if (target.prevInList != null) {
					target.prevInList.nextInList = target.nextInList;
					first = false;
				} else {
					first = true;
				}
				if (target.nextInList != null) {
					target.nextInList.prevInList = target.prevInList;
					first = false;
				}
				if (!first) {
					size--;
				}
			}
			if (view != null) {
				view.requestRepaint();
			}
		}
	}
}
