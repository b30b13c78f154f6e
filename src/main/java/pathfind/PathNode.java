/*
 * One grid cell of a path search: next links it into an open or closed list, parent leads back
 * toward the start, and inUse marks it as taken from NodePool.
 */
package pathfind;

public class PathNode {
  public int gridX;
  public int gridY;
  public PathNode next;
  public PathNode parent;
  public int cost;
  public int depth;
  public int heuristic;
  public boolean inUse;

  public PathNode() {}

  public PathNode(int x, int y, PathNode parent) {
    init(x, y, parent);
  }

  public PathNode detach() {
    parent = null;
    next = null;
    return this;
  }

  public PathNode init(int x, int y, PathNode parent) {
    gridX = x;
    gridY = y;
    this.parent = parent;
    // With target (4, 3), cell (1, 1) whose parent has depth 2 gets heuristic 5, depth 3 and cost
    // 8.
    heuristic = Math.abs(PathFinder.targetY - y) + Math.abs(PathFinder.targetX - x);
    depth = parent != null ? parent.depth + 1 : 0;
    cost = depth + heuristic;
    inUse = true;
    return this;
  }

  @Override
  public String toString() {
    return super.toString() + " " + gridX + " " + gridY;
  }
}
