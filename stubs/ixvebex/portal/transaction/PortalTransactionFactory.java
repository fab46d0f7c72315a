// Stand-in for the ixvebex portal: creates transactions and tells the current one of this thread.
package ixvebex.portal.transaction;

import ixvebex.portal.dao.DaoException;

public class PortalTransactionFactory {

	public static ITransaction createTransaction() throws DaoException {
		return new PortalTransaction();
	}

	public static ITransaction getCurrentTransaction() {
		PortalTransaction transaction = PortalTransaction.getCurrent();
		if (transaction == null) {
			throw new TransactionRequiredException("There is no current transaction");
		}
		return transaction;
	}

}
