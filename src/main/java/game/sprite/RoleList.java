package game.sprite;

import game2.GameConfig;
import app.render.MapView;
import com.sylavex.defendhome.enemy.Enemy;

/**
 * Linked both ways: prevRole points toward the tail and previousRole back toward the head.
 */
public class RoleList {
	public Role head;
	public int size;
	private MapView listener;

	public RoleList(Role startSprite) {
		// size counts the start role.
		head = startSprite;
		size++;
	}

	public RoleList(MapView view) {
		listener = view;
	}

	private Role getTail() {
		// head must not be null.
		Role s = head;
		if (s.prevRole != null) {
			while (s.prevRole != null) {
				s = s.prevRole;
			}
			return s;
		}
		return s;
	}

	// 返回链表中的第一个敌人
	public Role findFirstEffect() {
		Role son = head;
		while (son != null) {
			if (son instanceof Enemy) {
				return son;
			}
			son = son.prevRole;
		}
		return null;
	}

	public Role findById(int enemyId) {
		Role s = head;
		while(s != null) {
			if(s.id == enemyId) {
				return s;
			}
			s = s.prevRole;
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
		while (currentNode != null && currentNode.prevRole != null) {
			minNode = currentNode;
			Role scan = currentNode;
			while (scan.prevRole != null) {
				if (minNode.getBottom() > scan.prevRole.getBottom()) {
					minNode = scan.prevRole;
					minPrev = scan;
				}
				scan = scan.prevRole;
			}
			if (currentNode != minNode) {
				if (currentNode == head) {
					head = minNode;
					minNode.previousRole = null;
				} else {
					prevNode.prevRole = minNode;
				}
				Role nextNode = minNode.prevRole;
				// Adjacent nodes need their own swap, because the general case would point minNode
				// at itself.
				if (currentNode.prevRole == minNode) {
					minNode.prevRole = currentNode;
					currentNode.prevRole = nextNode;
				} else {
					minNode.prevRole = currentNode.prevRole;
					minPrev.prevRole = currentNode;
					currentNode.prevRole = nextNode;
				}
			}
			currentNode = minNode.prevRole;
			prevNode = minNode;
		}
		// Back links are rebuilt from the forward chain; a new head's was cleared when it moved up.
		Role current = head;
		while (current != null) {
			if (current.prevRole != null) {
				current.prevRole.previousRole = current;
			} else {
				break;
			}
			current = current.prevRole;
		}
	}

	public void add(Role s) {
		// s.prevRole is never cleared here, so s must come with no stale forward link.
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
			Role son = getTail();
			son.prevRole = s;
			s.previousRole=son;
		}
		size++;
		if (listener != null) {
			listener.requestRepaint();
		}
	}

	/**
	 * t must directly follow s. Both links of s, t and their neighbours change, and t becomes head
	 * when s was.
	 */
	public void swap(Role s, Role t) {
		Role prev = s.previousRole;
		s.prevRole = t.prevRole;
		t.prevRole = s;
		if (prev != null) {
			prev.prevRole = t;
		} else {
			head = t;
		}
		if (s.prevRole != null) {
			s.prevRole.previousRole = s;
		}
		s.previousRole = t;
		t.previousRole = prev;
	}

	/**
	 * One bubble step: up moves s past its next role when s is lower, and down moves it before its
	 * previous role when s is higher.
	 */
	public void reorder(Role s, boolean up) {
		if (up) {
			if (s.prevRole != null) {
				if (s.getBottom() > s.prevRole.getBottom()) {
					this.swap(s, s.prevRole);
				}
			}
		} else {
			if (s.previousRole != null) {
				if (s.getBottom() < s.previousRole.getBottom()) {
					this.swap(s.previousRole, s);
				}
			}
		}
	}

	public void clear() {
		if (size == 0 || head == null) {
			return;
		}
		Role son = head;
		while (son != null) {
			Role pruned = son;
			son = son.prevRole;
			pruned.previousRole = null;
			pruned.prevRole = null;
		}
		head.previousRole = null;
		head.prevRole = null;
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
				head = head.prevRole;
				if (head != null) {
					head.previousRole = null;
				}
				size--;
			} else {
				// A non-head role with neither link is taken as unlisted, and size is left alone.
				if (target.previousRole != null) {
					target.previousRole.prevRole = target.prevRole;
					first = false;
				} else {
					first = true;
				}
				if (target.prevRole != null) {
					target.prevRole.previousRole = target.previousRole;
					first = false;
				}
				if (!first) {
					size--;
				}
			}
			if (listener != null) {
				listener.requestRepaint();
			}
		}
	}
}
