/*
 * Finds the club with the given id in a club-list response and posts it to the owner's club
 * LiveData.
 */
package app.elbevik;

import com.soltator.jsonModels.WineClub;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;


public final class WineClubFinder implements Callback<List<WineClub>>
{
    public final long clubId;
    public final WineClubViewModel owner;

    public WineClubFinder(WineClubViewModel owner, long clubId)
    {
        this.owner = owner;
        this.clubId = clubId;
    }

    @Override public final void onResponse(retrofit2.Call<List<WineClub>> call, Response<List<WineClub>> response)
    {
        if (response.isSuccessful())
        {
            for (WineClub club : response.body())
            {
                long id = club.id;

                if (clubId == id)
                {
                    owner.club.postValue(club);
                    return;
                }
            }
        }

        // A missing club, an unsuccessful response and a network failure all post null. club
        // therefore goes from unset to null once the lookup ends without a match.
        owner.club.postValue(null);
    }

    @Override public final void onFailure(retrofit2.Call<List<WineClub>> call, Throwable t)
    {
        owner.club.postValue(null);
    }
}
