// Stand-in for the ixvebex portal: the manager of business contexts.
package ixvebex.portal.businesscontext.internal;

public interface IBusinessContextManagerSPI {

}
