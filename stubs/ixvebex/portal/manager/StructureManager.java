// Stand-in for the ixvebex portal: keeps structure configs through the transaction it is given.
package ixvebex.portal.manager;

import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.transaction.ITransaction;
import ixvebex.portal.transaction.PortalTransaction;
import ixvebex.util.PortalUtil;

public class StructureManager<T extends StructureConfig> {

	public void add(SessionConfig session, T config, ITransaction transaction) {
		config.setId(PortalUtil.generateNewGuid());
		((PortalTransaction) transaction).put(config.getId(), config);
	}

	@SuppressWarnings("unchecked")
	public T get(SessionConfig session, String id, ITransaction transaction) throws PortalException {
		T config = (T) ((PortalTransaction) transaction).get(id);
		if (config == null) {
			throw new PortalException("There is nothing with the id " + id);
		}
		return config;
	}

	/**
	 * Deletes the config and what lies in it.
	 */
	public void delete(SessionConfig session, String id, ITransaction transaction) {
		PortalTransaction store = (PortalTransaction) transaction;
		store.put(id, null);
		for (Object entity : store.getAll()) {
			StructureConfig config = (StructureConfig) entity;
			if (id.equals(config.getContainerId())) {
				delete(session, config.getId(), transaction);
			}
		}
	}

}
