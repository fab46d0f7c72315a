// Stand-in for the ixvebex portal: finds the page of a path, in a transaction of its own, on the stand-in's one
// website.
package ixvebex.portal.url;

import ixvebex.portal.PortalException;
import ixvebex.portal.manager.ManagerFactory;
import ixvebex.portal.page.PageWebResource;
import ixvebex.portal.transaction.ITransaction;
import ixvebex.portal.transaction.PortalTransactionFactory;
import ixvebex.portal.website.IWebsite;
import ixvebex.portal.website.IWebsiteBaseURL;

public class URLManager implements IURLManager {

	private static final IWebsiteBaseURL BASE_URL = new IWebsiteBaseURL() {
	};

	private static final IWebsite WEBSITE = new IWebsite() {
		public IWebsiteBaseURL getMainNonSecureBaseURL() {
			return BASE_URL;
		}
	};

	public PageWebResource getWebResourceByDynamicPath(String path, CreateStrategy strategy) throws PortalException {
		String pageId = path.replaceFirst(".*[?&]lumPageId=([^&]*).*", "$1");
		ITransaction transaction = PortalTransactionFactory.createTransaction();
		try {
			transaction.begin();
			ManagerFactory.getPageManager().get(null, pageId, transaction);
			return new PageWebResource(WEBSITE);
		} finally {
			transaction.close();
		}
	}

}
