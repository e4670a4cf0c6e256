/*
 * Wraps an average temperature string and a list of TemperatureDatum readings parsed by Gson. The
 * list field has no SerializedName, so under default naming it binds to the JSON key
 * temperatureData.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemperatureData {

    @SerializedName("average_temperatue")
    @Expose
    private String averageTemperatue;
    /**
     * Stays null when that key is absent.
     */
    @Expose
    private List<TemperatureDatum> temperatureData = null;

    public List<TemperatureDatum> getTemperatureData() {
        return temperatureData;
    }

    public void setTemperatureData(List<TemperatureDatum> temperatureData) {
        this.temperatureData = temperatureData;
    }

    public String getAverageTemperatue() {
        return averageTemperatue;
    }

    public void setAverageTemperatue(String averageTemperatue) {
        this.averageTemperatue = averageTemperatue;
    }

}
