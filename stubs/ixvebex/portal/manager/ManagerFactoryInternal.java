// Stand-in for the ixvebex portal: hands out the portal's internal managers.
package ixvebex.portal.manager;

import ixvebex.portal.businesscontext.internal.BusinessContextManager;
import ixvebex.portal.businesscontext.internal.IBusinessContextManagerSPI;
import ixvebex.portal.url.IURLManager;
import ixvebex.portal.url.URLManager;

public class ManagerFactoryInternal {

	public static IBusinessContextManagerSPI getBusinessContextManager() {
		return new BusinessContextManager();
	}

	public static IURLManager getURLManager() {
		return new URLManager();
	}

}
