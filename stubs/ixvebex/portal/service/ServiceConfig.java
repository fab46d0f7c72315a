// Stand-in for the ixvebex portal: a service deployed on the portal.
package ixvebex.portal.service;

public class ServiceConfig {

}
