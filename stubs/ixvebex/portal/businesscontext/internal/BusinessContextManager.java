// Stand-in for the ixvebex portal: builds the business context of a page.
package ixvebex.portal.businesscontext.internal;

import javax.servlet.http.HttpServletRequest;

import ixvebex.portal.businesscontext.IBusinessContext;
import ixvebex.portal.page.PageConfig;

public class BusinessContextManager implements IBusinessContextManagerSPI {

	public IBusinessContext buildBusinessContext(PageConfig page, HttpServletRequest request) {
		return new IBusinessContext() {
		};
	}

}
