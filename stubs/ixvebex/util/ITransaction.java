// Stand-in for the ixvebex portal: a transaction on the portal's data.
package ixvebex.util;

public interface ITransaction {

	void begin();

	void commit();

	void close();

	boolean isActive();

}
