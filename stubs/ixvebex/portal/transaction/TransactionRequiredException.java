// Stand-in for the ixvebex portal: thrown when there is no current transaction.
package ixvebex.portal.transaction;

public class TransactionRequiredException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TransactionRequiredException(String message) {
		super(message);
	}

}
