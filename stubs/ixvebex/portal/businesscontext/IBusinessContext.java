// Stand-in for the ixvebex portal: the business context of a page.
package ixvebex.portal.businesscontext;

public interface IBusinessContext {

}
