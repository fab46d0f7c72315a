// Stand-in for the ixvebex portal: a transaction on the portal's data, which the stand-in keeps in memory.
// What a transaction adds, changes or deletes it sees at once; other transactions see it once it is committed.
package ixvebex.portal.transaction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalTransaction implements ITransaction {

	private static final Map<String, Object> committed = new ConcurrentHashMap<String, Object>();

	/** the transactions begun on this thread, the current one first */
	private static final ThreadLocal<Deque<PortalTransaction>> begun = new ThreadLocal<Deque<PortalTransaction>>() {
		@Override
		protected Deque<PortalTransaction> initialValue() {
			return new ArrayDeque<PortalTransaction>();
		}
	};

	/** what this transaction changed, by id; null stands for a deletion */
	private final Map<String, Object> changes = new HashMap<String, Object>();

	private boolean active;

	static PortalTransaction getCurrent() {
		return begun.get().peek();
	}

	public void begin() {
		begun.get().push(this);
		active = true;
	}

	public void commit() {
		for (Map.Entry<String, Object> change : changes.entrySet()) {
			if (change.getValue() == null) {
				committed.remove(change.getKey());
			} else {
				committed.put(change.getKey(), change.getValue());
			}
		}
		changes.clear();
	}

	public void close() {
		begun.get().remove(this);
		active = false;
		changes.clear();
	}

	public boolean isActive() {
		return active;
	}

	public Object get(String id) {
		return changes.containsKey(id) ? changes.get(id) : committed.get(id);
	}

	public void put(String id, Object entity) {
		changes.put(id, entity);
	}

	public List<Object> getAll() {
		Map<String, Object> all = new HashMap<String, Object>(committed);
		all.putAll(changes);
		all.values().removeAll(Collections.singleton(null));
		return new ArrayList<Object>(all.values());
	}

}
