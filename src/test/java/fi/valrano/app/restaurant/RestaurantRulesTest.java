/*
 * Tests Restaurant's ordering, distance text, filters and opening-time logic, along with
 * RestaurantOrdering's country sort and OpeningHoursFormatter's grouping of days. dto builds a
 * model restaurant in one time zone with empty opening data. restaurant wraps one with a favorite
 * flag and an optional distance. setUp pins the default locale to US so number and day formats are
 * predictable, and tearDown puts back the previous one.
 */
package fi.valrano.app.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import fi.valrano.app.catalog.OpeningHoursFormatter;
import fi.valrano.app.catalog.OpeningHoursLabels;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.model.Address2;
import fi.valrano.app.model.OpeningHour;
import fi.valrano.app.model.OpeningPeriod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestaurantRulesTest {

    /**
     * The locale in effect before each test, kept so it can be restored afterwards.
     */
    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        // The US locale gives a comma as the grouping separator and a dot as the decimal point, as
        // in "1,000 m" and "2.3 km".
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        // Restoring the locale keeps the change from reaching later tests in the same JVM.
        Locale.setDefault(locale);
    }

    /**
     * With no services given, Arrays.asList gives an empty list. The id also determines the uuid
     * and street text.
     */
    private static fi.valrano.app.model.Restaurant dto(int id, String name, String countryCode, Integer... services) {
        fi.valrano.app.model.Restaurant dto = new fi.valrano.app.model.Restaurant();
        dto.id = id;
        dto.uuid = "uuid-" + id;
        dto.name = name;
        dto.timeZone = "Europe/Helsinki";
        dto.address = new Address2();
        dto.address.streetAddress = "Street " + id;
        dto.address.postCode = "00100";
        dto.address.city = "City";
        dto.address.countryCode = countryCode;
        dto.address.latitude = new BigDecimal("60.17");
        dto.address.longitude = new BigDecimal("24.94");
        dto.serviceTypes = Arrays.asList(services);
        dto.openingHours = new ArrayList<>();
        dto.openingHoursExceptions = new ArrayList<>();
        dto.openingHoursPeriods = new ArrayList<>();
        return dto;
    }

    private static Restaurant restaurant(String name, boolean favorite, Double distance) {
        Restaurant restaurant = new Restaurant(dto(name.hashCode(), name, "FI"), favorite);
        // A null distance leaves the distance unknown, the same state that clearDistance produces.
        if (distance != null) {
            restaurant.updateDistance(distance);
        }
        return restaurant;
    }

    private static OpeningHour hour(int day, String opens, String closes) {
        OpeningHour hour = new OpeningHour();
        hour.openingDay = day;
        hour.closingDay = day;
        hour.openingTime = opens;
        hour.closingTime = closes;
        return hour;
    }

    @Test
    public void favoritesComeFirstThenTheNearest() {
        Restaurant far = restaurant("Far", false, 5000.0);
        Restaurant near = restaurant("Near", false, 300.0);
        Restaurant favorite = restaurant("Favorite", true, 9000.0);
        Restaurant unknown = restaurant("Unknown", false, null);
        List<Restaurant> list = new ArrayList<>(Arrays.asList(far, near, favorite));
        // Worked example: the favorite sorts first although it is farthest at 9000 m. Then near at
        // 300 m comes before far at 5000 m.
        Collections.sort(list);
        assertEquals(Arrays.asList(favorite, near, far), list);
        // An unknown distance compares equal to a known one. A favorite still comes before it, at
        // -1.
        assertEquals(0, unknown.compareTo(near));
        assertEquals(-1, favorite.compareTo(unknown));

        // Once its distance is cleared, near compares equal to far.
        near.clearDistance();
        assertFalse(near.isDistanceKnown());
        assertEquals(0, near.compareTo(far));
    }

    @Test
    public void distancesRoundToTensOfMetersOrTenthsOfKilometers() {
        // Below a kilometer, distances round to the nearest 10 m. So 437 gives 440, and 995 gives
        // 1,000, which is still shown in meters.
        assertEquals("440 m", restaurant("A", false, 437.0).formatDistance("%s %s", "m", "km"));
        assertEquals("1,000 m", restaurant("B", false, 995.0).formatDistance("%s %s", "m", "km"));
        assertEquals("2.3 km", restaurant("C", false, 2345.0).formatDistance("%s %s", "m", "km"));
        // 2345 m shows one decimal, 2.3 km, while 12600 m shows whole kilometers, 13 km.
        assertEquals("13 km", restaurant("D", false, 12600.0).formatDistance("%s %s", "m", "km"));
        // An unknown distance formats as an empty string, whatever the pattern and units.
        assertEquals("", restaurant("E", false, null).formatDistance("%s %s", "m", "km"));
    }

    @Test
    public void countryOrderPutsFavoritesThenTheCurrentCountryThenTheServiceOrder() {
        Restaurant fiB = new Restaurant(dto(1, "B", "FI"), false);
        Restaurant ee = new Restaurant(dto(2, "Tallinn", "EE"), false);
        Restaurant fiA = new Restaurant(dto(3, "A", "FI"), false);
        Restaurant se = new Restaurant(dto(4, "Stockholm", "SE"), false);
        Restaurant seFavorite = new Restaurant(dto(5, "Uppsala", "SE"), true);
        List<RestaurantOrdering.Sortable> all = Arrays.asList(fiB, ee, fiA, se, seFavorite);
        RestaurantOrdering ordering = new RestaurantOrdering(all);

        List<RestaurantOrdering.Sortable> sorted = new ArrayList<>(all);
        ordering.sortByCountry(sorted, "SE");
        // Worked example with current country SE: the favorite Uppsala comes first, then Stockholm
        // for the current country. Then come the FI restaurants by name, A before B although A has
        // the larger id, and EE comes last.
        assertEquals(Arrays.asList(seFavorite, se, fiA, fiB, ee), sorted);
    }

    @Test
    public void filtersMatchCountryAndEveryWantedService() {
        // The services are 1, 2, 2, with 2 given twice.
        Restaurant driveIn = new Restaurant(dto(1, "Drive", "FI", 1, 2, 2), false);
        Restaurant noServices = new Restaurant(dto(2, "Plain", "EE"), false);

        // Every wanted service must be present: [2] matches and [2, 3] does not. An empty wanted
        // list matches even a restaurant with no services, and [1] does not match it.
        assertTrue(RestaurantFilters.serviceFilter(Collections.singletonList(2)).invoke(driveIn));
        assertFalse(RestaurantFilters.serviceFilter(Arrays.asList(2, 3)).invoke(driveIn));
        assertTrue(RestaurantFilters.serviceFilter(Collections.<Integer>emptyList()).invoke(noServices));
        assertFalse(RestaurantFilters.serviceFilter(Collections.singletonList(1)).invoke(noServices));
        // The repeated service 2 is expected to count once.
        assertEquals(2, driveIn.getServiceTypeList().size());

        assertTrue(RestaurantFilters.countryCodeFilter("FI").invoke(driveIn));
        assertFalse(RestaurantFilters.countryCodeFilter("FI").invoke(noServices));
        // A null country code matches any restaurant.
        assertTrue(RestaurantFilters.countryCodeFilter(null).invoke(noServices));
    }

    @Test
    public void openingPeriodsTellWhetherTheRestaurantIsOpen() {
        fi.valrano.app.model.Restaurant dto = dto(1, "Open", "FI");
        // This is the same zone that dto sets as the restaurant's time zone.
        DateTimeZone zone = DateTimeZone.forID("Europe/Helsinki");
        OpeningPeriod today = new OpeningPeriod();
        today.opens = new DateTimeDTO(new DateTime(2026, 12, 14, 10, 0, zone));
        today.closes = new DateTimeDTO(new DateTime(2026, 12, 14, 21, 0, zone));
        OpeningPeriod tomorrow = new OpeningPeriod();
        tomorrow.opens = new DateTimeDTO(new DateTime(2026, 12, 15, 10, 0, zone));
        tomorrow.closes = new DateTimeDTO(new DateTime(2026, 12, 15, 21, 0, zone));
        dto.openingHoursPeriods = Arrays.asList(today, tomorrow);
        Restaurant restaurant = new Restaurant(dto, false);

        assertTrue(restaurant.isOpenAt(new DateTime(2026, 12, 14, 12, 0, zone)));
        assertFalse(restaurant.isOpenAt(new DateTime(2026, 12, 14, 22, 0, zone)));
        // Before opening the same day, the day's period is the current one.
        DateTime morning = new DateTime(2026, 12, 14, 8, 0, zone);
        assertEquals(10, restaurant.getCurrentOpeningPeriod(morning).getStart().getHourOfDay());
        // At 08:00 this lookup with false finds no period, while getCurrentOpeningPeriod above
        // returns the day's period.
        assertNull(Restaurant.Companion.findOpeningPeriod(restaurant.getOpeningHoursPeriods(), morning, false));
        // At 22:00, after today's close, the closing time is taken from the next period, on the
        // following day.
        assertEquals(15, restaurant.getClosingTime(new DateTime(2026, 12, 14, 22, 0, zone)).getDayOfMonth());
    }

    @Test
    public void openingHoursGroupEqualDaysAndMarkToday() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting the system time format to 24 makes the times below read as 10:00–21:00 instead
        // of with AM and PM.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        List<OpeningHour> hours = new ArrayList<>();
        // Days are added out of order, 4 down to 0 and then 6 before 5. The grouping must
        // therefore order them by day before merging.
        for (int day = 4; day >= 0; day--) {
            hours.add(hour(day, "10:00", "21:00"));
        }
        // An opening of 00:00 to 00:00 is expected to be shown as "24 h".
        hours.add(hour(6, "00:00", "00:00"));
        hours.add(hour(5, "12:00", "18:00"));

        OpeningHoursFormatter formatter = OpeningHoursFormatter.groupConsecutive(hours);
        formatter.setLabels(new OpeningHoursLabels(context));
        formatter.formatAt(new DateTime(2026, 12, 12, 12, 0)); // a Saturday
        // Days 0 to 4 share hours and merge into "Mon–Fri". Saturday and Sunday each differ and
        // get their own rows.
        assertEquals(Arrays.asList("Mon–Fri 10:00–21:00", "Sat 12:00–18:00", "Sun 24 h"), formatter.getFormatted());
        // The Saturday falls in row 1. The Wednesday below falls inside the Mon–Fri group, row 0.
        assertEquals(1, formatter.getTodayIndex());
        formatter.formatAt(new DateTime(2026, 12, 16, 12, 0)); // a Wednesday
        assertEquals(0, formatter.getTodayIndex());

        List<OpeningHour> week = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            week.add(hour(day, "09:00", "22:00"));
        }
        OpeningHoursFormatter everyDay = OpeningHoursFormatter.groupConsecutive(week);
        everyDay.setLabels(new OpeningHoursLabels(context));
        everyDay.formatAt(new DateTime(2026, 12, 13, 12, 0));
        // Seven equal days collapse into the single row "Every day", so today is always row 0.
        assertEquals(Collections.singletonList("Every day 09:00–22:00"), everyDay.getFormatted());
        assertEquals(0, everyDay.getTodayIndex());
    }
}
