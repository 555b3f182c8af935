/*
 * Holds the actuator switches bound under ol.actuator, where the top switch and each nested
 * feature flag default to true. The string constants spell out the full keys so annotations can
 * name the same settings, as the configuration's @ConditionalOnProperty does with
 * ENABLED_PROPERTY.
 */
package org.obnelor.actuator.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "ol.actuator")
public class OLActuatorProperties {

	public static final String ENABLED_PROPERTY = "ol.actuator.enabled";
	public static final String ENABLED_FEATURE_PROPERTIES_PROPERTY = "ol.actuator.enabled-features.properties";
	public static final String ENABLED_FEATURE_PROJECT_INFO_PROPERTY = "ol.actuator.enabled-features.project-info";

	private boolean enabled = true;
	/**
	 * This field has no default instance, so getEnabledFeatures returns null until a value is set.
	 */
	private OLActuatorEnabledFeatures enabledFeatures;

	public boolean isEnabled() {
		return enabled;
	}

	public OLActuatorEnabledFeatures getEnabledFeatures() {
		return enabledFeatures;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEnabledFeatures(OLActuatorEnabledFeatures enabledFeatures) {
		this.enabledFeatures = enabledFeatures;
	}

	public static class OLActuatorEnabledFeatures {

		private boolean properties = true;
		private boolean projectInfo = true;

		public boolean isProperties() {
			return properties;
		}

		public boolean isProjectInfo() {
			return projectInfo;
		}

		public void setProperties(boolean properties) {
			this.properties = properties;
		}

		public void setProjectInfo(boolean projectInfo) {
			this.projectInfo = projectInfo;
		}
	}
}
