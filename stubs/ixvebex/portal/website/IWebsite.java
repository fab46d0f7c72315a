// Stand-in for the ixvebex portal: a website of the portal.
package ixvebex.portal.website;

public interface IWebsite {

	IWebsiteBaseURL getMainNonSecureBaseURL();

}
