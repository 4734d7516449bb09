package unnamed;

import java.util.List;

/**
 * The city list, sent without the usual envelope.
 */
public class CityResponse {

    public List<Object> cities;
}
