// Stand-in for the ixvebex portal: the base URL of a website.
package ixvebex.portal.website;

public interface IWebsiteBaseURL {

}
