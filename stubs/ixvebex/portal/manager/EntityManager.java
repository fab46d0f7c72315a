// Stand-in for the ixvebex portal: reads the portal's data through the current transaction.
package ixvebex.portal.manager;

import ixvebex.portal.transaction.PortalTransaction;
import ixvebex.portal.transaction.PortalTransactionFactory;

public class EntityManager {

	public <T> T find(Class<T> type, String id) {
		Object entity = ((PortalTransaction) PortalTransactionFactory.getCurrentTransaction()).get(id);
		return type.isInstance(entity) ? type.cast(entity) : null;
	}

}
