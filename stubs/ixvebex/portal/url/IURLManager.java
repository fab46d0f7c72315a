// Stand-in for the ixvebex portal: finds the web resources of the portal's paths.
package ixvebex.portal.url;

import ixvebex.portal.PortalException;
import ixvebex.portal.page.PageWebResource;

public interface IURLManager {

	enum CreateStrategy {
		AUTO
	}

	PageWebResource getWebResourceByDynamicPath(String path, CreateStrategy strategy) throws PortalException;

}
