// Stand-in for the ixvebex portal: a page as a resource of the portal's website.
package ixvebex.portal.page;

import ixvebex.portal.website.IWebsite;

public class PageWebResource {

	private final IWebsite website;

	public PageWebResource(IWebsite website) {
		this.website = website;
	}

	public IWebsite getWebsite() {
		return website;
	}

}
