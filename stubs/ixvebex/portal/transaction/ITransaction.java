// Stand-in for the ixvebex portal: a transaction on the portal's data.
package ixvebex.portal.transaction;

public interface ITransaction extends ixvebex.util.ITransaction {

}
