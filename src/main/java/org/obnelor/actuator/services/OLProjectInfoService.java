/*
 * Builds one SdkDetails summary per project key in the common properties. Each summary pairs the
 * key with its configured backend solution and the size of the entities registry registered under
 * that key. Properties and registries are only read, and each call builds a new list.
 */
package org.obnelor.actuator.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.obnelor.core.EntitiesRegistry;
import org.obnelor.core.EntitiesRegistryManager;
import org.obnelor.core.dto.SdkDetails;
import org.obnelor.impl.properties.OLCommonProperties;
import org.obnelor.impl.properties.OLCommonProperties.OLCommonProjectProperties;

public class OLProjectInfoService {

    private final OLCommonProperties olCommonProperties;
    private final EntitiesRegistryManager entitiesRegistryManager;
    private static final String DEFAULT_BACKEND_SOLUTION_NAME = "Unknown";

    public List<SdkDetails> getSdksDetails() {
        List<SdkDetails> result = new ArrayList<>();
        // The project map's keys drive the loop, so a registry bean whose key is not a configured
        // project is never reported. The output order follows this key set.
        Set<String> orchestratedKeys = olCommonProperties.getProject().keySet();
        Map<String, OLCommonProjectProperties> projectsProperties = olCommonProperties.getProject();
        Map<String, EntitiesRegistry<?, ?, ?>> entitiesRegistryBeans = entitiesRegistryManager.getEntitiesRegistryBeans();
        orchestratedKeys.forEach(orchestratedKey -> {
            String backendSolutionDisplayName = DEFAULT_BACKEND_SOLUTION_NAME;
            OLCommonProjectProperties properties = projectsProperties.get(orchestratedKey);
            // A null map entry or an unset backend solution leaves the display name as "Unknown".
            if (properties != null && properties.getBackendSolution() != null) {
                backendSolutionDisplayName = properties.getBackendSolution().toString();
            }
            int entitiesCount = 0;
            EntitiesRegistry<?, ?, ?> entitiesRegistry = entitiesRegistryBeans.get(orchestratedKey);
            // A key with no matching registry, or a registry without definitions, reports 0
            // entities. For example, a registry holding 3 definitions under key "shop" gives
            // SdkDetails("shop", backend name, 3).
            if (entitiesRegistry != null && entitiesRegistry.getEntitiesDefinitions() != null) {
                entitiesCount = entitiesRegistry.getEntitiesDefinitions().size();
            }
            result.add(new SdkDetails(orchestratedKey, backendSolutionDisplayName, entitiesCount));
        });
        return result;
    }

    public OLProjectInfoService(OLCommonProperties olCommonProperties, EntitiesRegistryManager entitiesRegistryManager) {
        this.olCommonProperties = olCommonProperties;
        this.entitiesRegistryManager = entitiesRegistryManager;
    }
}
