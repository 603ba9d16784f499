/*
 * Wraps a CoolDownTimer so it can be written to and rebuilt from an Android Parcel using
 * Parceler's identity tracking. Each write first records an id. A timer already seen in the same
 * IdentityCollection is written as that id alone; otherwise cooldownMillis and lastTriggerTime
 * follow as two longs. readTimer mirrors this, returning the stored instance for a known id and
 * reserving an id while it builds a new timer.
 */
package fi.valrano.app.util.time;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable for the cooldown timer.
 */
public class CoolDownTimer$$Parcelable implements Parcelable, ParcelWrapper<CoolDownTimer>
{
    public CoolDownTimer timer;

    public CoolDownTimer$$Parcelable(CoolDownTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // A fresh IdentityCollection per top-level write means repeated timers are shared only
        // within this one parcel.
        writeTimer(timer, out, flags, new IdentityCollection());
    }

    @Override
    public CoolDownTimer getParcel()
    {
        return timer;
    }

    public static final Creator<CoolDownTimer$$Parcelable> CREATOR = new Creator<CoolDownTimer$$Parcelable>()
    {
        @Override
        public CoolDownTimer$$Parcelable createFromParcel(Parcel source)
        {
            return new CoolDownTimer$$Parcelable(readTimer(source, new IdentityCollection()));
        }

        @Override
        public CoolDownTimer$$Parcelable[] newArray(int size)
        {
            return new CoolDownTimer$$Parcelable[size];
        }
    };

    public static CoolDownTimer readTimer(Parcel parcel, IdentityCollection identityMap)
    {
        int parcelableId = parcel.readInt();
        // A known id means the timer was already built from this parcel, so the same instance is
        // returned.
        if (identityMap.containsKey(parcelableId))
        {
            // A reserved id is still being built, so hitting it again would be a reference loop.
            if (identityMap.isReserved(parcelableId))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CoolDownTimer)identityMap.get(parcelableId);
        }

        // Reserved before reading the longs, so a loop back to this id during construction is
        // caught above.
        int id = identityMap.reserve();
        long cooldownMillis = parcel.readLong();
        long lastTriggerTime = parcel.readLong();
        CoolDownTimer timer = new CoolDownTimer(cooldownMillis, lastTriggerTime);
        identityMap.put(id, timer);
        // Maps the timer under both the reserved key and the written id, so later references find
        // it.
        identityMap.put(parcelableId, timer);
        return timer;
    }

    public static void writeTimer(CoolDownTimer timer, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this timer has not yet been written to this parcel.
        int id = identityMap.getKey(timer);
        if (id != -1)
        {
            parcel.writeInt(id);
            return;
        }
        int parcelableId = identityMap.put(timer);
        parcel.writeInt(parcelableId);

        // The field order must match readTimer: cooldownMillis first, then lastTriggerTime.
        parcel.writeLong(timer.getCooldownMillis());
        parcel.writeLong(timer.getLastTriggerTime());
    }
}
