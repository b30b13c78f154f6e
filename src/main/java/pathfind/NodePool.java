/*
 * Keeps a static array of PathNode objects, created once with 1024 entries, for path searches to
 * reuse. obtain hands out the first slot that is empty or free and doubles the array when every
 * slot is taken; releaseAll marks every node free again.
 */
package pathfind;

public class NodePool {
	private static NodePool instance = new NodePool(1024);

	private static PathNode[] nodes;
	private static int nodeCount;

	public NodePool(int size) {
		nodes = new PathNode[size];

		for(int i = 0; i < nodes.length; ++i) {
			nodes[i] = new PathNode();
		}

	}

	protected static PathNode obtain() {
		for(int i = 0; i < nodes.length; ++i) {
			if (nodes[i] == null) {
				nodes[i] = new PathNode();
				return nodes[i];
			}

			if (!nodes[i].inUse) {
				// detach only clears the links; inUse becomes true when the caller runs init.
				return nodes[i].detach();
			}
		}

		// pool exhausted: double its size, keep the existing nodes and retry
		int newSize = nodes.length * 2;
		System.out.println("Node Pool Doble List: " + newSize);
		PathNode[] grown = new PathNode[newSize];

		for(int i = 0; i < nodes.length; ++i) {
			grown[i] = nodes[i];
		}

		nodes = grown;
		return obtain();
	}

	protected static void releaseAll() {
		for(int i = 0; i < nodes.length; ++i) {
			if (nodes[i] != null) {
				nodes[i].inUse = false;
			}
		}

	}
}
