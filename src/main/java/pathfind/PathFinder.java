/*
 * Finds paths between grid cells with a best-first search that always expands the open node with
 * the lowest steps-plus-Manhattan-distance cost. The open and closed lists are linked chains
 * hanging from static sentinel heads, and their nodes come from NodePool. The public methods turn
 * pixel positions into cells with MapView.blockOf and call searchPathInto, which stores the result
 * on the role and frees the pool, or searchPath, which only returns it. Each path cell is packed
 * as (y << 16) + x, ordered from start to goal.
 */
package pathfind;

import app.render.MapManager;
import app.render.MapView;
import game.sprite.Role;

public class PathFinder {
    /**
     * Size of pathBuffer, which holds the goal-to-start chain before it is reversed.
     */
    private static final int MAX_NODES = 2048;
    /**
     * Neighbours are tried in the order (x, y-1), (x-1, y), (x, y+1), (x+1, y).
     */
    private static final int[] DX = new int[] {0, -1, 0, 1};
    private static final int[] DY = new int[] {-1, 0, 1, 0};
    private static final int DIRECTION_COUNT = DX.length;
    private static PathNode openHead = new PathNode();
    private static PathNode closedHead = new PathNode();
    private static final int[] pathBuffer = new int[MAX_NODES];
    /**
     * Static because PathNode.init reads them to compute its heuristic, so they must be set before
     * any node is initialised.
     */
    protected static int targetX;
    protected static int targetY;
    public static PathFinder instance;
    private MapManager mapManager;

    public PathFinder(MapManager mapManager) {
        this.mapManager = mapManager;
        instance = this;
    }

    /**
     * Scans the whole open list, which must not be empty; on equal cost the node appended earliest
     * wins.
     */
    private static final PathNode pollBest() {
        PathNode best = openHead.next;
        for (PathNode node = best.next; node != null; node = node.next) {
            if (node.cost < best.cost) {
                best = node;
            }
        }
        return best;
    }

    /**
     * Walks to the tail on each call; the appended node's own next is kept, so it should be null.
     */
    private static final void appendNode(PathNode list, PathNode node) {
        PathNode tail;
        for (tail = list; tail.next != null; tail = tail.next) {
        }
        tail.next = node;
    }

    private static final boolean containsNode(int x, int y, PathNode list) {
        boolean found = false;
        for (PathNode node = list.next; node != null; node = node.next) {
            if (node.gridX == x && node.gridY == y) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Runs the search and returns the packed path without touching role.path or the pool.
     */
    private final int[] searchPath(int startX, int startY, int goalX, int goalY, Role role) {
        targetX = goalX;
        targetY = goalY;
        // The heads are static and shared, so both lists are emptied before the start node goes
        // in.
        openHead.next = null;
        closedHead.next = null;
        appendNode(openHead, NodePool.obtain().init(startX, startY, null));
        PathNode current = null;
        while (openHead.next != null) {
            current = pollBest();
            if (current.gridX == targetX && current.gridY == targetY) {
                break;
            }
            appendNode(closedHead, current);
            // Removing current from the open list also sets its next to null, which cuts the rest
            // of the open list off the closed list's new tail.
            removeNode(openHead, current);
            for (int i = 0; i < DIRECTION_COUNT; i++) {
                int nx = current.gridX + DX[i];
                int ny = current.gridY + DY[i];
                // Cells outside mapLayers' cols and rows are skipped.
                if (nx >= 0 && nx < mapManager.mapLayers.cols && ny >= 0 && ny < mapManager.mapLayers.rows) {
                    // A cell already queued or expanded keeps its first parent; its cost is never
                    // lowered.
                    if (!containsNode(nx, ny, openHead) && !containsNode(nx, ny, closedHead)) {
                        // A move with equal horizontal and vertical steps also requires both side
                        // cells to be walkable, so it cannot cut a corner.
                        if (Math.abs(DX[i]) - Math.abs(DY[i]) == 0) {
                            if (mapManager.mapLayers.walkableIgnoringHero(role, nx, ny) && mapManager.mapLayers.walkableIgnoringHero(role, current.gridX + DX[i], current.gridY) && mapManager.mapLayers.walkableIgnoringHero(role, current.gridX, current.gridY + DY[i])) {
                                appendNode(openHead, NodePool.obtain().init(nx, ny, current));
                            }
                        } else if (mapManager.mapLayers.walkableIgnoringHero(role, nx, ny)) {
                            appendNode(openHead, NodePool.obtain().init(nx, ny, current));
                        }
                    }
                }
            }
        }
        int[] path = null;
        // A break on the goal leaves current in the open list, so a path is built only when the
        // goal was reached; an emptied open list gives null. If start equals goal, the path is
        // that one cell.
        if (openHead.next != null || current.gridX == targetX && current.gridY == targetY) {
            int length = 0;
            while (current != null) {
                // Example: cell (3, 2) packs to (2 << 16) + 3 = 131075.
                pathBuffer[length] = (current.gridY << 16) + current.gridX;
                current = current.parent;
                length++;
            }
            path = new int[length];
            // The buffer runs goal to start; copying it backwards puts the start cell first, so
            // cells (1,0) then (2,0) give {1, 2}.
            for (int i = 0; i < length; i++) {
                path[length - i - 1] = pathBuffer[i];
            }
        }
        openHead.next = null;
        closedHead.next = null;
        return path;
    }

    /**
     * Compares by identity and does nothing when the node is not in the list.
     */
    private static final void removeNode(PathNode list, PathNode node) {
        PathNode current = list.next;
        PathNode prev = list;
        PathNode following;
        for (; current != null; current = following) {
            if (current == node) {
                prev.next = current.next;
                current.next = null;
                break;
            }
            following = current.next;
            prev = current;
        }
    }

    /**
     * Same search as searchPath, but the result is written to the role.
     */
    private final int[] searchPathInto(int startX, int startY, int goalX, int goalY, Role role) {
        targetX = goalX;
        targetY = goalY;
        openHead.next = null;
        closedHead.next = null;
        appendNode(openHead, NodePool.obtain().init(startX, startY, null));
        PathNode current = null;
        while (openHead.next != null) {
            current = pollBest();
            if (current.gridX == targetX && current.gridY == targetY) {
                break;
            }
            appendNode(closedHead, current);
            removeNode(openHead, current);
            for (int i = 0; i < DIRECTION_COUNT; i++) {
                int nx = current.gridX + DX[i];
                int ny = current.gridY + DY[i];
                if (nx >= 0 && nx < mapManager.mapLayers.cols && ny >= 0 && ny < mapManager.mapLayers.rows && 
                	!containsNode(nx, ny, openHead) && !containsNode(nx, ny, closedHead)) {
                    if (Math.abs(DX[i]) - Math.abs(DY[i]) == 0) {
                        if (mapManager.mapLayers.walkableIgnoringHero(role, nx, ny) && mapManager.mapLayers.walkableIgnoringHero(role, current.gridX + DX[i], current.gridY) && mapManager.mapLayers.walkableIgnoringHero(role, current.gridX, current.gridY + DY[i])) {
                            appendNode(openHead, NodePool.obtain().init(nx, ny, current));
                        }
                    } else if (mapManager.mapLayers.walkableIgnoringHero(role, nx, ny)) {
                        appendNode(openHead, NodePool.obtain().init(nx, ny, current));
                    }
                }
            }
        }
        if (openHead.next != null || current.gridX == targetX && current.gridY == targetY) {
        	int length = 0;
            while (current != null) {
                pathBuffer[length] = (current.gridY << 16) + current.gridX;
                current = current.parent;
                length++;
            }
            role.path = new int[length];
            for (int i = 0; i < length; i++) {
                role.path[length - i - 1] = pathBuffer[i];
            }
            // Following restarts at the first cell, which is the role's own start cell.
            role.pathIndex = 0;
        } else {
            role.path = null;
        }
        openHead.next = null;
        closedHead.next = null;
        // Every node is marked free again, including any left in use by earlier probePathTo calls.
        NodePool.releaseAll();
        return role.path;
    }

    /**
     * The goal is the cell under role.nextRole.
     */
    public final int[] findPath(Role role) {
        int startX = MapView.blockOf((int) role.x);
        int startY = MapView.blockOf((int) role.y);
        int goalX = MapView.blockOf((int) role.nextRole.x);
        int goalY = MapView.blockOf((int) role.nextRole.y);
        return searchPathInto(startX, startY, goalX, goalY, role);
    }

    public final int[] findPathTo(Role role, int targetPixelX, int targetPixelY) {
        int startX = MapView.blockOf((int) role.x);
        int startY = MapView.blockOf((int) role.y);
        int goalX = MapView.blockOf(targetPixelX);
        int goalY = MapView.blockOf(targetPixelY);
        return searchPathInto(startX, startY, goalX, goalY, role);
    }

    /**
     * Searches without changing role.path or role.pathIndex.
     */
    public final int[] probePathTo(Role role, int targetPixelX, int targetPixelY) {
        int startX = MapView.blockOf((int) role.x);
        int startY = MapView.blockOf((int) role.y);
        int goalX = MapView.blockOf(targetPixelX);
        int goalY = MapView.blockOf(targetPixelY);
        return searchPath(startX, startY, goalX, goalY, role);
    }
}
